package unnamed;

public class GfPolynomial {
    public int getDegree() { return 0; }
    public boolean isZero() { return false; }
    public Object multiplyByMonomial(int arg0, int arg1) { return null; }
    public GfPolynomial multiply(GfPolynomial arg0) { return null; }
    public int getCoefficient(int arg0) { return 0; }
    public Object multiply(int arg0) { return null; }
    public boolean evaluateAt(int arg0) { return false; }
}
