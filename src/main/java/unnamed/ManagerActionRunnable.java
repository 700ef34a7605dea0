package unnamed;

import com.gardaria.protocols.ComTax5.AitpTaxService.AitpTaxServiceManager;

/**
 * Runs a manager's action on its own thread. 3: AitpTaxServiceManager.runDelayedLogin.
 */
public final class ManagerActionRunnable implements Runnable {
    private final int _id;
    private final Object _target;

    public ManagerActionRunnable(int id, Object target) {
        _id = id;
        _target = target;
    }

    @Override
    public void run() {
        switch (_id) {
            case 3:
                AitpTaxServiceManager.runDelayedLogin((AitpTaxServiceManager) _target);
                break;
            default:
                throw new UnsupportedOperationException("action " + _id);
        }
    }
}
