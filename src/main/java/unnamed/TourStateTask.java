package unnamed;

/**
 * Sends a tour's new state to the server (SetTourState with the TourID and the CustomStateID);
 * keepTour tells the server whether the tour stays on this device (false once it ended here).
 */
public final class TourStateTask implements RemoteTask {
    public final TaximeterServerSync connection;
    public final long tourId;
    public final int state;
    public final boolean keepTour;

    public TourStateTask(TaximeterServerSync connection, long tourId, int state, boolean keepTour) {
        this.connection = connection;
        this.tourId = tourId;
        this.state = state;
        this.keepTour = keepTour;
    }

    @Override
    public void execute() {
        EventSource request = new EventSource("SetTourState", 3);
        EventSource tour = new EventSource("Tour", 3);
        tour.addLong("TourID", tourId);
        tour.addWrapped("State", new EventSource("CustomStateID", String.valueOf(state)));
        tour.addString("Keep", String.valueOf(keepTour));
        request.addChild(tour);
        request.addString("CreateDate", connection.service.serverConnection.formatCurrentDate());
        connection.sendMessageAndWait(request, true);
    }
}
