/*
 * Runs CancellableTasks one by one on its own thread. enqueue, clearQueue, quit and next all lock
 * the thread object and share the queue, and notifyAll wakes run's loop when work or a quit
 * arrives. When the queue is at its limit, enqueue cancels the oldest pending tasks first. quit
 * cancels everything pending and ends the loop once the task running now returns.
 */
package com.lordavo.rccsec.module.camera_4g.util;

import java.util.ArrayDeque;

/**
 * Runs queued tasks one after another. The queue holds at most queueSize tasks: the oldest is
 * cancelled to make room.
 */
public class DecodeThread extends Thread {
    private final ArrayDeque<CancellableTask> queue = new ArrayDeque<>();
    private int queueSize = Integer.MAX_VALUE;
    private volatile boolean quit = false;

    public DecodeThread(String name) {
        super(name);
    }

    public synchronized void setQueueSize(int size) {
        this.queueSize = size;
    }

    public synchronized void enqueue(CancellableTask task) {
        // With queueSize 2 and a queue of [A, B], enqueue(C) cancels A and leaves [B, C].
        while (queue.size() >= queueSize) {
            queue.poll().cancel();
        }
        queue.add(task);
        notifyAll();
    }

    public synchronized void clearQueue() {
        CancellableTask task;
        while ((task = queue.poll()) != null) {
            task.cancel();
        }
    }

    public synchronized void quit() {
        quit = true;
        clearQueue();
        notifyAll();
    }

    private synchronized CancellableTask next() throws InterruptedException {
        // The condition is checked in a loop, so a wakeup with nothing to do goes back to waiting.
        while (!quit && queue.isEmpty()) {
            wait();
        }
        // Once quit is set this returns null, which ends run.
        return quit ? null : queue.poll();
    }

    @Override
    public void run() {
        try {
            CancellableTask task;
            while ((task = next()) != null) {
                task.execute();
            }
        } catch (InterruptedException e) {
            // quit
        }
    }
}
