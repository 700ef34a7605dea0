package unnamed;

public final class ObjectFactory implements Mapper {
    public final int kind;
    public final JobDetail owner;

    public ObjectFactory(JobDetail jobDetail, int i) {
        this.kind = i;
        this.owner = jobDetail;
    }

    @Override
    public final Object map(EventSource y) {
        int i = this.kind;
        DatabaseRecord ownerId = this.owner;
        // Kind 0 builds a DetailLine and any other kind a Contact; both are linked to the owning
        // job detail through its id.
        switch (i) {
            case 0:
                DetailLine detailLine = new DetailLine(y);
                detailLine.jobDetailId = ownerId.id;
                return detailLine;
            default:
                Contact contact = new Contact(y);
                contact.jobDetailId = ownerId.id;
                return contact;
        }
    }
}
