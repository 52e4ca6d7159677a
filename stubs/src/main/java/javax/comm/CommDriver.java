// Stand-in for javax.comm's CommDriver (the Java communications API, which no registry serves).
package javax.comm;

/**
 * A driver that makes the ports of a platform known.
 */
public interface CommDriver {

	public void initialize();
}
