package unnamed;

public interface ConfigProvider {
}
