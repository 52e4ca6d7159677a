/*
 * Drives a one-worker ThreadPool with jobs made by counter(). Each job waits on a latch and then
 * adds one to a shared count, so the count shows how many jobs ran. A zero latch lets a job run at
 * once, while a held latch keeps the worker busy so that later jobs queue behind it.
 */
package com.cisco.hfr.mgbl.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * ThreadPool waits and wakes through CondVar on its BusyFlag.
 */
public class ThreadPoolTest {

    /**
     * await gives up after 10 s and an interrupt is swallowed; either way the job still counts.
     */
    private static Runnable counter(final AtomicInteger count, final CountDownLatch gate) {
        return new Runnable() {
            public void run() {
                try {
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                count.incrementAndGet();
            }
        };
    }

    @Test
    public void waitForAllReturnsOnceTheQueueIsDoneAndShutdownRefusesNewJobs() throws Exception {
        ThreadPool pool = new ThreadPool(1);
        AtomicInteger count = new AtomicInteger();
        for (int i = 0; i < 5; i++)
            pool.addRequest(counter(count, new CountDownLatch(0)));

        // Returns only after all five queued jobs have run; passing true also shuts the pool down,
        // so the next addRequest throws IllegalStateException.
        pool.waitForAll(true);

        assertEquals(5, count.get());
        try {
            pool.addRequest(counter(count, new CountDownLatch(0)));
            fail("added to a pool that has shut down");
        } catch (IllegalStateException expected) {
        }
    }

    /** cancelRequests holds the busy flag twice while it waits; the worker must still get it. */
    @Test
    public void cancelRequestsDropsTheQueueAndWaitsForTheRunningJob() throws Exception {
        final ThreadPool pool = new ThreadPool(1);
        AtomicInteger count = new AtomicInteger();
        CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(1);
        final Runnable first = counter(count, gate);
        pool.addRequest(new Runnable() {
            public void run() {
                started.countDown();
                first.run();
            }
        });
        // Waits until the worker is inside the first job, so the next two jobs sit in the queue.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        pool.addRequest(counter(count, new CountDownLatch(0)));
        pool.addRequest(counter(count, new CountDownLatch(0)));
        // cancelRequests runs on its own thread because it blocks until the running job ends.
        Thread canceller = new Thread() {
            public void run() {
                pool.cancelRequests();
            }
        };
        canceller.start();
        Thread.sleep(200);
        // After 200 ms the canceller must still be blocked behind the held first job.
        assertTrue("waits for the running job", canceller.isAlive());

        gate.countDown();
        canceller.join(5000);

        assertFalse(canceller.isAlive());
        // Only the first job ran, so cancelRequests dropped both queued jobs.
        assertEquals(1, count.get());
        // Unlike waitForAll(true), cancelRequests leaves the pool open for new jobs.
        pool.addRequest(counter(count, new CountDownLatch(0)));
        pool.waitForAll();
        assertEquals(2, count.get());
    }
}
