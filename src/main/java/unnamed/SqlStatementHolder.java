package unnamed;

public class SqlStatementHolder {
}
