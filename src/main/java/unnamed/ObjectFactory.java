/*
 * Maps an event to a child record of the owning job detail: kind 0 builds a DetailLine, and any
 * other kind builds a Contact, each given the owner's id as jobDetailId.
 */
package unnamed;

public final class ObjectFactory implements Mapper {
    public final int kind;
    public final JobDetail owner;

    public ObjectFactory(JobDetail jobDetail, int kind) {
        this.kind = kind;
        this.owner = jobDetail;
    }

    @Override
    public final Object map(EventSource event) {
        DatabaseRecord ownerId = this.owner;
        switch (this.kind) {
            case 0:
                DetailLine detailLine = new DetailLine(event);
                detailLine.jobDetailId = ownerId.id;
                return detailLine;
            default:
                Contact contact = new Contact(event);
                contact.jobDetailId = ownerId.id;
                return contact;
        }
    }
}
