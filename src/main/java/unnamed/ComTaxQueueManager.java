package unnamed;

import com.gardaria.protocols.IProtocolSenderWithTxQueue;

/**
 * A pass-through device whose protocol queues what it sends (txQueue): the queue sends only while
 * the hub protocol runs, and is emptied when the protocol stops.
 */
public abstract class ComTaxQueueManager extends PassThruConfig {
    public IProtocolSenderWithTxQueue txQueue;

    public void setProtocolRunning(boolean running) {
        if (txQueue != null) {
            txQueue.TxQueueEnable(running);
        }
    }

    public void clearTxQueue() {
        if (txQueue != null) {
            txQueue.TxQueueClear();
        }
    }
}
