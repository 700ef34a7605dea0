package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The co-driver's own server session beside the driver's. It counts as ready once its session is
 * connected; logout ends it, telling the server first when notify is set.
 */
public final class CoDriverLogin {
    public final MobileService service;
    public final TaximeterServerSync session;

    public CoDriverLogin(MobileService service) {
        this.service = service;
        this.session = new TaximeterServerSync(service, "CoDriverServer");
    }

    public boolean isReady() {
        return session.isActive() && session.isOnline();
    }

    public void start() {
        StringUtils.runInBackground(new CoDriverConnectTask(this), "CoDriverLogin", "start");
    }

    public void logout(boolean notify) {
        if (notify && session.isOnline()) {
            session.send(new EventSource("Logout"), 10, false);
        }
        session.stop();
    }

    /** Connects the co-driver session off the caller's thread. */
    public static final class CoDriverConnectTask implements RemoteTask {
        public final CoDriverLogin login;

        public CoDriverConnectTask(CoDriverLogin login) {
            this.login = login;
        }

        @Override
        public void execute() {
            login.session.connect();
        }
    }
}
