package unnamed;

public class DhDomainParameters {
}
