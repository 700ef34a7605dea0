/*
 * A ServerFailure built from a NetworkResult, with no behavior beyond the parent constructor.
 */
package unnamed;

public final class ClientFailure extends ServerFailure {
	public ClientFailure(NetworkResult response) {
		super(response);
	}
}
