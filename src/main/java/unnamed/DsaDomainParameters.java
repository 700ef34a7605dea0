package unnamed;

public class DsaDomainParameters {
}
