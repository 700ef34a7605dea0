/*
 * Works as a callback that writes incoming values into fields of the JobEditor held in
 * holder.primary. The one-argument apply and accept use kind to choose the field. onTextEntered
 * and the two-argument apply always write the same fields, whatever the kind.
 */
package unnamed;

/**
 * kind selects which JobEditor field a call writes. holder.primary must be a JobEditor, or every
 * call throws ClassCastException.
 */
public final class ProfileFieldSetter implements LocationTarget, ResultConsumer2, ItemFactory, ActionHandler {
    public final int kind;
    public final MultiRoleHolder holder;

    public ProfileFieldSetter(MultiRoleHolder multiRoleHolder, int kind) {
        this.kind = kind;
        this.holder = multiRoleHolder;
    }

    @Override
    public void apply(Object obj) {
        String paymentFunction = (String) obj;
        // Kind 0 writes paymentFunction; every other kind, 3 included, writes secondaryFunction. A
        // null obj passes the cast and clears the field.
        switch (this.kind) {
            case 0:
                ((JobEditor) this.holder.primary).paymentFunction = paymentFunction;
                return;
            default:
                ((JobEditor) this.holder.primary).secondaryFunction = paymentFunction;
                return;
        }
    }

    @Override
    public void onTextEntered(String deviceId) {
        ((JobEditor) this.holder.primary).deviceId = deviceId;
    }

    @Override
    public void apply(Object obj, Object obj2) {
        // Ignores kind and sets both target fields together, so they always come from the same
        // call.
        String targetKey = (String) obj;
        Long targetId = (Long) obj2;
        JobEditor jobEditor = (JobEditor) this.holder.primary;
        jobEditor.targetKey = targetKey;
        jobEditor.targetId = targetId;
    }

    @Override
    public void accept(Object obj) {
        // Kind 3 expects an Integer for helpId. Every other kind casts the value to String for
        // name, so an Integer passed with any other kind throws ClassCastException.
        switch (this.kind) {
            case 3:
                Integer help = (Integer) obj;
                ((JobEditor) this.holder.primary).helpId = help;
                return;
            default:
                String name = (String) obj;
                ((JobEditor) this.holder.primary).name = name;
                return;
        }
    }
}
