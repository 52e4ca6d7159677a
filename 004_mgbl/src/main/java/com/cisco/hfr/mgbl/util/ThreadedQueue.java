/*
 * Blocking FIFO queue shared between threads: enqueue appends at the tail and by default wakes
 * waiting threads, while dequeue waits on the same monitor until an item is present and then
 * removes the head.
 */
package com.cisco.hfr.mgbl.util;

import java.util.LinkedList;

public class ThreadedQueue
{
	private String mQueueName = null;
	private LinkedList mList = null;

	public ThreadedQueue(String name)
	{
		mList = new LinkedList();
		mQueueName = name;
	}
	public String getName()
	{
		return mQueueName;
	}

	public synchronized void enqueue(Object item, boolean fNotify)
	{
		mList.addLast(item);
		if(fNotify)
		{
			notifyAll();
		}
	}
	public synchronized void enqueue(Object item)
	{
		this.enqueue(item, true);
	}

	public synchronized Object dequeue()
	{
		while (size() == 0)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				// An interrupt while waiting returns null instead of an item.
				return null;
			}
		}
		return mList.removeFirst();
	}

	public synchronized int size()
	{
		return mList.size();
	}
	
	public synchronized void clear()
	{
		mList.clear();
	}
	public synchronized void peek()
	{
		for(Object obj : mList)
		{
		}
	}
	
}
