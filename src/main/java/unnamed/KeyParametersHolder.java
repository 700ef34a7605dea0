package unnamed;

/**
 * Key parameters with the user keying material (UKM) of the GOST key wrap (members still to be written).
 */
public class KeyParametersHolder {
}
