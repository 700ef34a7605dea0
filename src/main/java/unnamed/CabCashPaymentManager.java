/*
 * Hands a job's payment to an external payment app and deals with its answer. checkInstalled fills
 * an explicit Intent with fare, currency, foreign id, a text summary, a payment mode, VAT, a
 * vehicle type and the tip, and launches it for a result together with the job. The started flag
 * keeps it from launching twice on one manager. processResult reads the returned status and either
 * finishes the screen at once or continues off the main thread; finishActivity closes any open
 * alert before finishing.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.content.ComponentName;
import android.content.Intent;

import de.sellanix.Taris.BaseLibrary.Manager.AlertManager;
import de.sellanix.TarisMobile2.R;

import java.util.ArrayList;

public final class CabCashPaymentManager extends PackageInstallChecker {
    public final AlertManager activityManager;

    public boolean started, sendDriverRemark;
    public int vehicleClass;
    public String pendingReference;

    public CabCashPaymentManager(BaseTitledActivity context) {
        super(context, null, "at.swman.cabcash_rksv");

        activityManager = new AlertManager(context);
    }

    @Override
    public final boolean checkInstalled(JobRecord job) {
        final BaseTitledActivity context = (BaseTitledActivity)this.context;
        // Returns false without launching when this manager already launched once or the
        // superclass check fails.
        if (started || !super.checkInstalled(job)) return false;

        // Set before the launch so a second call returns false instead of opening the payment app
        // again.
        started = true;

        JobDetail detail = job.jobDetailRecord;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("at.swman.cabcash_rksv", "at.swman.cabcash_rksv.pub.MPCAcceptActivity"));

        // 금액 전달
        intent.putExtra("amount", detail.getFare());

        // 화폐 전달
        intent.putExtra("currency", context.getString(R.string.Currency_Default));

        intent.putExtra("foreign-id", job.foreignJobId);


        // 결제 대상 고객 정보 및 결제 시 주의사항 표기
        StringBuilder sb = new StringBuilder(50);
        final String name = detail.contactText;
        // Each section starts with a blank line and a German heading, e.g. "\n\nKunde:\n" followed
        // by the name; an empty name adds nothing.
        if (!StringUtils.isEmpty(name)) {
            sb.append("\n\n").append("Kunde:\n").append(name);
        }

        // 출발지/도착지 정보 전달
        ArrayList steps = detail.steps;
        // Only the first step (VON) is sent, plus the last step (NACH) when there are two or more;
        // with three steps the middle one is left out.
        if (!steps.isEmpty()) {
            sb.append("\n\nVON:\n").append(steps.get(0));
            final int count = steps.size();
            if (count > 1) {
                sb.append("\n\nNACH:\n").append(steps.get(count - 1));
            }
        }

        // 드라이버 코멘트
        if (sendDriverRemark && !StringUtils.isEmpty(job.driverNote)) {
            sb.append("\n\nFahrerbemerkung:\n").append(job.driverNote);
        }

        // With no customer, steps or remark, the text extra is not set at all.
        if (sb.length() > 0) {
            intent.putExtra("text", sb.toString());
        }

        // Matching uses the lowercased payment name: "Bar" gives 0, "Gutschein" gives 2, and every
        // other name gives 1.
        String type = detail.getPayment().name.toLowerCase();
        int mode;
        switch (type) {
            case "bar":
                mode = 0;
                break;
            case "gutschein":
                mode = 2;
                break;
            default:
                // for kreditkarte and others
                mode = 1;
                break;
        }

        intent.putExtra("payment", mode);

        // vat 전달
        intent.putExtra("vat", job.vatValue);

        // 차종 전달
        mode = 0;
        // A VAT of exactly 20.0 always gives type 2; otherwise vehicleClass 3 gives 1 and any
        // other class gives 0, e.g. VAT 10.0 with class 3 gives 1.
        if (job.vatValue == 20.0) {
            mode = 2;
        } else  {
            switch (vehicleClass) {
                case 3:
                    mode = 1;
                    break;
            }
        }

        intent.putExtra("vehicle-type", mode);

        intent.putExtra("tip", job.tips);

        // The job travels with this manager into the result callback.
        context.launchForResult(intent, new TaskDispatcher4(20, this, job));

        return true;
    }

    public final void finishActivity() {
        AlertManager activityManager = this.activityManager;
        AppAlertDialog dialog = activityManager.dialog;
        // Dismissing may throw; the exception is swallowed and the field is cleared either way.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the dialog may already be gone
            }
            activityManager.dialog = null;
        }

        ((BaseTitledActivity)context).finish();
    }

    public final void processResult(ActivityResult arg, ResultHandler response, LocationTarget target) {
        Intent receivedIntent = arg.getData();
        // A missing result intent is replaced by an empty one, so smp-status falls back to 1 and
        // the payment counts as not paid; only a status of 0 counts as paid.
        if (receivedIntent == null) {
            receivedIntent = new Intent();
        }

        // 결제 여부 판정 () SMP 처리 유무에 따라
        final boolean paid = receivedIntent
                .getIntExtra("smp-status", 1) == 0;

        ILocationService service = (ILocationService) ((BaseTitledActivity) context).serviceBinder;
        // Without a bound service nothing is processed and the screen just closes; with one, the
        // work runs in the background and this method returns right away.
        if (service == null) {
            finishActivity();
        } else {
            StringUtils.runInBackground(new PermissionRequester(this, paid, receivedIntent, response, arg, service, target), "CabCashManager", "processResult");
            return;
        }
    }
}
