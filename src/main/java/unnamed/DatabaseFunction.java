package unnamed;

/**
 * Work done with an open database (the input), giving a result.
 */
public interface DatabaseFunction {

    Object apply(Object input);
}
