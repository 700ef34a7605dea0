package unnamed;

public class ECDomainParams {
}
