package unnamed;

public class TokenStream {
}
