package com.cisco.hfr.mgbl.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The scheduler rules that the tab loading (DefaultTabbedPane), tree switching and table refresh
 * (LoadingMonitor) rest on, through the real WorkerThread and ThreadPool.
 */
public class JobSchedulerTest {

    /** Waits for its gate, counts its runs and then fails with its message, if it has one. */
    private static class TestJob extends WorkerThread {
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final String name;
        final String failure;
        final boolean parallel;
        final CountDownLatch gate;
        volatile String threadName;
        /** Like LoadingMonitor's column refresh, the job queues itself again when it has run. */
        JobScheduler rescheduleOn;

        TestJob(String name, String failure, boolean parallel, CountDownLatch gate) {
            this.name = name;
            this.failure = failure;
            this.parallel = parallel;
            this.gate = gate;
        }

        TestJob(String failure) {
            this("job", failure, true, new CountDownLatch(0));
        }

        public void doWork() throws ElementException {
            threadName = Thread.currentThread().getName();
            started.countDown();
            try {
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            runs.incrementAndGet();
            done.countDown();
            if (rescheduleOn != null)
                rescheduleOn.executeIn(this, 50);
            if (failure != null)
                throw new ElementException(failure) {};
        }

        public boolean parallelInstancesAllowed() {
            return parallel;
        }

        public boolean equals(Object o) {
            return o instanceof TestJob && ((TestJob) o).name.equals(name);
        }
    }

    @Test
    public void waitForAllReturnsTheFirstErrorOfTheJobsRunOnThePool() {
        JobScheduler scheduler = new JobScheduler(1);
        TestJob ok = new TestJob(null);
        TestJob first = new TestJob("first");
        TestJob second = new TestJob("second");
        scheduler.execute(ok);
        scheduler.execute(first);
        scheduler.execute(second);

        Object result = scheduler.waitForAll();

        assertEquals("first", ((ElementException) result).getMessage());
        assertEquals(3, ok.runs.get() + first.runs.get() + second.runs.get());
        assertTrue(ok.threadName.startsWith("ThreadPoolThread"));
        // the next batch starts clean
        scheduler.execute(new TestJob(null));
        assertNull(scheduler.waitForAll());
    }

    @Test
    public void waitForAllWaitsForTheAnnouncedNumberOfJobs() throws Exception {
        final JobScheduler scheduler = new JobScheduler(1);
        scheduler.notifyWhenJobsFinished(2);
        Thread waiter = new Thread() {
            public void run() {
                scheduler.waitForAll();
            }
        };
        waiter.start();
        TestJob job1 = new TestJob(null);
        scheduler.execute(job1);
        assertTrue(job1.done.await(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertTrue("one of two jobs finished", waiter.isAlive());

        scheduler.execute(new TestJob(null));
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }

    @Test
    public void executeInRunsTheJobAfterTheDelay() throws Exception {
        JobScheduler scheduler = new JobScheduler(1);
        TestJob job = new TestJob(null);
        long start = System.nanoTime();
        scheduler.executeIn(job, 300);

        assertTrue(job.done.await(5, TimeUnit.SECONDS));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(290));
    }

    @Test
    public void cancelAllJobsDropsQueuedAndDelayedJobsAndARunningJobCannotComeBack() throws Exception {
        JobScheduler scheduler = new JobScheduler(1);
        CountDownLatch gate = new CountDownLatch(1);
        TestJob running = new TestJob("running", null, true, gate);
        TestJob queued = new TestJob(null);
        TestJob delayed = new TestJob(null);
        running.rescheduleOn = scheduler;
        scheduler.execute(running);
        assertTrue(running.started.await(5, TimeUnit.SECONDS));
        scheduler.execute(queued);
        scheduler.executeInAndRepeat(delayed, 100, 100);

        scheduler.cancelAllJobs();
        gate.countDown();
        scheduler.waitForAll();
        Thread.sleep(300);

        assertEquals(1, running.runs.get());
        assertEquals(0, queued.runs.get());
        assertEquals(0, delayed.runs.get());
    }

    @Test
    public void anEqualJobWithoutParallelInstancesIsNotQueuedTwice() throws Exception {
        JobScheduler scheduler = new JobScheduler(1);
        CountDownLatch gate = new CountDownLatch(1);
        TestJob running = new TestJob("running", null, true, gate);
        TestJob single1 = new TestJob("single", null, false, new CountDownLatch(0));
        TestJob single2 = new TestJob("single", null, false, new CountDownLatch(0));
        scheduler.execute(running);
        assertTrue(running.started.await(5, TimeUnit.SECONDS));
        scheduler.execute(single1);
        scheduler.execute(single2);

        gate.countDown();
        scheduler.waitForAll();

        assertEquals(1, single1.runs.get() + single2.runs.get());
    }
}
