/*
 * Key parameters identified by a flag and a domain parameter set. Two instances are equal when
 * their flags match and their tags are equal or both null; this holds between instances of
 * different subclasses too.
 */
package unnamed;

public abstract class DomainKeyParams extends FlaggedBase
{
    public final DomainParameters tag;
    
    public DomainKeyParams(final boolean flag, final DomainParameters tag) {
        super(flag);
        this.tag = tag;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof DomainKeyParams)) {
            return false;
        }
        final DomainKeyParams other = (DomainKeyParams)o;
        if (this.flag != other.flag) {
            return false;
        }
        if (this.tag == null) {
            return other.tag == null;
        }
        return this.tag.equals(other.tag);
    }
    
    @Override
    public int hashCode() {
        // A false flag maps to 1 and a true flag to 0, and the result is then XORed with the tag's
        // hash.
        final int code = !this.flag ? 1 : 0;
        if (this.tag != null) {
            return code ^ this.tag.hashCode();
        }
        return code;
    }
}
