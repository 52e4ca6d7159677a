package com.cisco.hfr.mgbl.tshoot.model;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Class and example for performing an UDP ping to address
 */
public class UDPPinger implements Runnable
{
    /**
     * Replies arrive only if the target answers on its echo port.
     */
    static final int echoPort = 7; // echo port

    /**
     * These are static, so the three-argument constructor changes them for every UDPPinger,
     * including ones created later.
     */
    static int maxPingTime      = 3000; // max ping time
    static int pingPollInterval = 100;  // poll interval for return packet

    DatagramSocket socket;              // socket used for ping packets
    InetAddress fromIP;                 // address to ping
    long sendTime;                      // time when packet was sent
    volatile long timeMeasured;         // time measured for return packet
    Thread timeOutMonitor;		// thread that monitors for a timeout
    Thread pingListenThread;		// thread that listens for ping response

    byte packetNumber = 0;
    /**
     * Set up ping to a specific address
     */
    public UDPPinger(InetAddress addr) {
        fromIP = addr;
    }

    /**
     * Set up ping to a specific address, using given 
     * poll interval and timeout (that is, max ping time to wait).
     * If the inputs are not valid, 
     * it uses the constant values pingPollInterval and maxPingTime.
     */
    public UDPPinger(InetAddress addr, int pollInterval, int timeOut) {
        fromIP = addr;
        // Values are taken only when the timeout exceeds the interval. For example, (100, 3000) is
        // accepted and (3000, 100) is ignored.
        if (timeOut > pollInterval) {
            maxPingTime      = timeOut;
            pingPollInterval = pollInterval;
        }
    }


    /**
     * Do the ping and return the time in milliseconds.
     * @return the time for ping packet to return, -1 if packet was
     *         not return within Time Out, or 0 if the socket could not be created.
     */
    public long doPing() {

        byte[] buf = new byte[1];
        // The byte wraps from 127 to -128. The listener accepts only a reply carrying the current
        // number, so late replies to earlier pings are skipped.
        buf[0]= ++packetNumber;
        // -1 means no reply yet; the listener thread overwrites it.
        timeMeasured = -1; // initialize time measured to error condition
        if (socket == null) {
            try {
                socket = new DatagramSocket();
            }
            catch (Exception ex) {
                return 0;
            }
        }
        // The listener clears this field after it returns, so the next doPing starts a fresh one.
        if (pingListenThread == null) {
            // listen on the socket for data
            pingListenThread = new Thread(this);
            pingListenThread.start();
        }

        DatagramPacket packet =
            new DatagramPacket(buf, buf.length, fromIP, echoPort);

        sendTime = System.currentTimeMillis();
        long deathTime = sendTime + maxPingTime;
        try {
       	    System.out.println("SENDING thread: sending " + buf[0]);
            socket.send(packet);

       	    // wait for ping time up to a maximum
            // or time to wait for return packet expires
            // time returned is -1 if error on socket
            while (System.currentTimeMillis() < deathTime) {
       	    	Thread.sleep(pingPollInterval);
       	    	if (timeMeasured != -1) {
       	    	    return timeMeasured;
       	    	}
            }
	}
        catch (Exception ex) { }

	return timeMeasured;
    }

    public void run()
    {
        byte[] buf = new byte[1];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);


        // loop until we receive the data or a timeout occurs
	try {
	    while (true) {
                // receive packet to get the timestamp
       	        System.out.println("receiving thread: receiving...");
                socket.receive(packet);
                System.out.println("receiving thread: RECEIVED " + buf[0]);
		if (buf[0] == packetNumber) {
       	            // A reply within the same millisecond gives 0, the same value doPing uses when
       	            // the socket cannot be created.
                    pingListenThread = null;
       	            timeMeasured = System.currentTimeMillis() - sendTime;
          	    return;
		}
	    }
	}
        catch (Exception ex) {
       	    // ignore error, which will be handled by the
            // sending thread with a timeout
            pingListenThread = null;
            return;
	}
    }

    /**
     * stops the socket and the ping listening thread
     */
    public void stop()
    {
        if (pingListenThread != null) {
	    pingListenThread.interrupt();
            pingListenThread = null;
	}
        // Closing the socket makes a blocked receive throw, which ends the listener thread.
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
