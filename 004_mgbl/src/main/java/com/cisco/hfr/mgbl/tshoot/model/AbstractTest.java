package com.cisco.hfr.mgbl.tshoot.model;

/**
 * The base class for actual tests. AbstractTest extending classes should be
 * implemented in such a way that they can be executed more than once above a
 * same {@link ITestContext} always with the same result.
 */

public abstract class AbstractTest
    implements
        IAbstractTest
{
    /**
     * Non-final instance field, so a subclass can set its own timeout; getTestTimeout returns it.
     * 60 * 1000 = 60000 ms.
     */
    protected int DEFAULT_TIMEOUT = 60 * 1000; // one minute

    /**
     * Returns the unique id of this test
     */
    public abstract String getID();

    /**
     * Returns the long description of this test
     */
    public abstract String getDescription();

    /**
     * Returns true if the testing sequence should march on after the failure of
     * this test, false otherwise. Default value is true.
     */
    public boolean continueIfFailed(ITestContext ctx)
    {
        return true;
    }

    /**
     * Returns true if the test should be evaluated, false otherwise. Default
     * value is true.
     */
    public boolean toBeChecked(ITestContext ctx)
    {
        return true;
    }

    /**
     * Performs the test by calling {@link #testImpl(ITestContext)}. Do not
     * override this method - override {@link #testImpl(ITestContext)} instead.
     */
    public final synchronized AbstractTestFailure test(ITestContext ctx)
    {
        // A null result means either that the test passed or that it was skipped, and the caller
        // cannot tell these apart.
        AbstractTestFailure failure = null;

        if (!toBeChecked(ctx))
            return failure;

        trace("\t-----> TEST " + getID() + ": the context is "
                + ctx.toString());
        // Only LinkageError is turned into a failure here; any other exception from testImpl
        // reaches the caller of test.
        try
        {
            failure = testImpl(ctx);
        }
        catch (LinkageError le)
        {
            failure = new GeneralTestFailure("Cannot perform the test",
                "Problems loading the dependent classes: \n" + "Excepption "
                    + le.getClass().getName()
                    + " is thrown with the message\n" + le.getMessage(),
                "Please verify your classpath");
        }
        return failure;
    }

    /**
     * Returns the test timeout expressed in milliseconds. Default value is
     * 1 minute.
     */
    public int getTestTimeout()
    {
        return DEFAULT_TIMEOUT;
    }

    /**
     * Initiates a test. Invoked by {@link #test(ITestContext)}.
     */
    protected abstract AbstractTestFailure testImpl(ITestContext ctx);

    /**
     * Debug
     * 
     * @param s
     */
    protected void trace(String s)
    {

    }

}
