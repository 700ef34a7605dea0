package com.gardaria.protocols.ComTax5.DeviceTrack;

public final class DTCListRunner implements Runnable {

    public final int action;
    public final DeviceTrackManager.DTCList list;

    public DTCListRunner(final DeviceTrackManager.DTCList list,final int action) {
        this.action = action;
        this.list = list;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DeviceTrackManager.DTCList.first(this.list);
                break;
            default:
                DeviceTrackManager.DTCList.second(this.list);
                break;

        }

    }
}
