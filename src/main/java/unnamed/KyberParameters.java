package unnamed;

public class KyberParameters {
}
