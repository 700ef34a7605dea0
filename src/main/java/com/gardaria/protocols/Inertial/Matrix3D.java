/*
 * Provides 3×3 double matrices for rotation maths on ArrayContainer3D vectors: identity and
 * cross-product (skew) matrices, elementary and roll-pitch-yaw rotations, a frame built from two
 * vectors, and an exponential-map step (Ak). Most operations come in two forms. Static ones
 * allocate and return a new matrix, while overloads write into a caller-supplied rv, or into this,
 * to avoid allocation. Every routine indexes V as a 3×3 array.
 */
package com.gardaria.protocols.Inertial;

public class Matrix3D {
    public double V[][]; // [Riga][Colonna]

    public Matrix3D() {
        V = new double[3][3];
    }


    //Static Functions----------------------------------------------------------------------------------------------------------------------------------------------------------------
    public static Matrix3D Ak(ArrayContainer3D vectLog, double delta) {
        final Matrix3D matEye = GetMatrix_Eye();
        final Matrix3D mSk = GetMatrix_skO(vectLog);
        final double d1 = vectLog.Modulus();
        final double d2 = ArrayContainer3D.OpMul(vectLog, delta).Modulus();
        final Matrix3D m1 = Matrix3D.OpSub(matEye, Matrix3D.OpMul(mSk, Math.sin(d2) / d1));
        final Matrix3D m2 = Matrix3D.OpMul((Matrix3D.OpMul(mSk, mSk)),
                (1d - Math.cos(d2)) / (d1 * d1));

        return Matrix3D.OpSum(m1, m2);


    }

    public static Matrix3D GetMatrix_Eye() {
        Matrix3D m = new Matrix3D();
        m.V[0][0] = 1;
        m.V[1][1] = 1;
        m.V[2][2] = 1;

        return m;
    }

    /**
     * Returns S such that S·u equals vett × u for any u; for example, vett = (0,0,1) sends (1,0,0)
     * to (0,1,0).
     */
    public static Matrix3D GetMatrix_skO(ArrayContainer3D vett) {
        Matrix3D m = new Matrix3D();

        m.V[0][0] = 0;
        m.V[0][1] = -vett.Data[2];
        m.V[0][2] = vett.Data[1];

        m.V[1][0] = vett.Data[2];
        m.V[1][1] = 0;
        m.V[1][2] = -vett.Data[0];

        m.V[2][0] = -vett.Data[1];
        m.V[2][1] = vett.Data[0];
        m.V[2][2] = 0;

        return m;
    }

    public static Matrix3D OpMul(Matrix3D a, double dbl) {

        Matrix3D rv = new Matrix3D();

        rv.V[0][0] = a.V[0][0] * dbl;
        rv.V[0][1] = a.V[0][1] * dbl;
        rv.V[0][2] = a.V[0][2] * dbl;
        rv.V[1][0] = a.V[1][0] * dbl;
        rv.V[1][1] = a.V[1][1] * dbl;
        rv.V[1][2] = a.V[1][2] * dbl;
        rv.V[2][0] = a.V[2][0] * dbl;
        rv.V[2][1] = a.V[2][1] * dbl;
        rv.V[2][2] = a.V[2][2] * dbl;

        return rv;
    }

    public static Matrix3D OpSub(Matrix3D a, Matrix3D b) {

        Matrix3D rv = new Matrix3D();


        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                rv.V[i][j] = a.V[i][j] - b.V[i][j];
            }
        }

        return rv;
    }

    public static Matrix3D OpSum(Matrix3D a, Matrix3D b) {

        Matrix3D rv = new Matrix3D();


        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                rv.V[i][j] = a.V[i][j] + b.V[i][j];
            }
        }

        return rv;
    }

    /**
     * Column 0 is p divided by its length d, where p = vectTo − (vectFrom·vectTo)·vectFrom is
     * obtained through the outer-product matrix. Column 1 is vectTo × vectFrom divided by d, and
     * column 2 is vectFrom unchanged. The columns are unit length and mutually orthogonal only
     * when vectFrom is a unit vector. Example: from (0,0,1) and to (1,0,0) give columns (1,0,0),
     * (0,−1,0), (0,0,1). With a unit vectFrom parallel to vectTo, d is zero or nearly so, and the
     * first two columns blow up or become NaN.
     */
    public static Matrix3D Rotation(ArrayContainer3D vectFrom, ArrayContainer3D vectTo) {

        Matrix3D _vectFrom_vectTo_dT = new Matrix3D();

        for (int ra = 0; ra < 3; ra++) {
            for (int ca = 0; ca < 3; ca++) {
                _vectFrom_vectTo_dT.V[ra][ca] = vectFrom.Data[ra] * vectTo.Data[ca];
            }
        }

        ArrayContainer3D p = ArrayContainer3D.OpSub(vectTo, Matrix3D.OpMul(_vectFrom_vectTo_dT, vectFrom));
        final double d = p.Modulus();

        Matrix3D rv = new Matrix3D();
        rv.V[0][0] = p.Data[0] / d;
        rv.V[1][0] = p.Data[1] / d;
        rv.V[2][0] = p.Data[2] / d;

        ArrayContainer vv = ArrayContainer3D.OpCrossProduct(ArrayContainer3D.OpMul(vectFrom,
                -1d), vectTo);

        rv.V[0][1] = vv.Data[0] / d;
        rv.V[1][1] = vv.Data[1] / d;
        rv.V[2][1] = vv.Data[2] / d;
        rv.V[0][2] = vectFrom.Data[0];
        rv.V[1][2] = vectFrom.Data[1];
        rv.V[2][2] = vectFrom.Data[2];

        return rv;
    }

    /**
     * With invertedRef true, each elementary rotation has its sine terms negated, which makes it a
     * transpose, and they are multiplied in the order Z·Y·X. The result is therefore the transpose
     * of Rotation_RPY(roll, pitch, yaw), up to float rounding.
     */
    public static Matrix3D Rotation_RPY(double roll, double pitch, double yaw, boolean invertedRef) {
        if (!invertedRef) {
            return Rotation_RPY(roll, pitch, yaw);
        } else {
            final Matrix3D mr = Rotation(Angle.Yaw_Z, yaw, invertedRef);
            final Matrix3D mp = Rotation(Angle.Pitch_Y, pitch, invertedRef);
            final Matrix3D mry = Rotation(Angle.Roll_X, roll, invertedRef);

            return OpMul(OpMul(mr, mp), mry);

        }
    }

    public static Matrix3D T(Matrix3D a) {
        Matrix3D rv = new Matrix3D();

        rv.V[0][0] = a.V[0][0];
        rv.V[1][0] = a.V[0][1];
        rv.V[2][0] = a.V[0][2];

        rv.V[0][1] = a.V[1][0];
        rv.V[1][1] = a.V[1][1];
        rv.V[2][1] = a.V[1][2];

        rv.V[0][2] = a.V[2][0];
        rv.V[1][2] = a.V[2][1];
        rv.V[2][2] = a.V[2][2];

        return rv;
    }

    //Functions-----------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public double Det() {
        return V[0][0] * V[1][1] * V[2][2] + V[0][1] * V[1][2] * V[2][0] + V[0][2] * V[1][0] * V[2][1] - V[0][2] * V[1][1] * V[2][0] - V[0][1] * V[1][0] * V[2][2] - V[0][0] * V[1][2] * V[2][1];
    }

    public void Set(Matrix3D a) {
        V[0][0] = a.V[0][0];
        V[0][1] = a.V[0][1];
        V[0][2] = a.V[0][2];
        V[1][0] = a.V[1][0];
        V[1][1] = a.V[1][1];
        V[1][2] = a.V[1][2];
        V[2][0] = a.V[2][0];
        V[2][1] = a.V[2][1];
        V[2][2] = a.V[2][2];
    }

    public void SetEye() {
        V[0][0] = 1;
        V[0][1] = 0;
        V[0][2] = 0;

        V[1][0] = 0;
        V[1][1] = 1;
        V[1][2] = 0;

        V[2][0] = 0;
        V[2][1] = 0;
        V[2][2] = 1;
    }

    @Override
    public String toString() {
        return String.format("[%f,%f,%f,]\r\n[%f,%f,%f]\r\n[%f,%f,%f]", V[0][0], V[0][1], V[0][2], V[1][0], V[1][1], V[1][2], V[2][0], V[2][1], V[2][2]);
    }

    //static Enums---------------------------------------------------------------------------------------------------------------------------
    public enum Angle {
        Pitch_Y,
        Roll_X,
        Yaw_Z
    }

    /**
     * Multiplies Rx(roll)·Ry(pitch)·Rz(yaw), so when the result is applied to a vector, the yaw
     * turn acts first and the roll turn last.
     */
    public static Matrix3D Rotation_RPY(double roll, double pitch, double yaw) {
        final Matrix3D mr = Rotation(Angle.Roll_X, roll);
        final Matrix3D mp = Rotation(Angle.Pitch_Y, pitch);
        final Matrix3D my = Rotation(Angle.Yaw_Z, yaw);
        return OpMul(OpMul(mr, mp), my);
    }

    /**
     * Subtracts the scalar from every entry, not just the diagonal; for example, the identity
     * minus 1 has 0 on the diagonal and −1 elsewhere.
     */
    public void OpSub(double dbl) {

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                V[i][j] = V[i][j] - dbl;
            }
        }
    }

    /**
     * Ignores this and writes a + b into rv. The sum is element-wise, so rv may be a or b.
     */
    public void OpSum(Matrix3D a, Matrix3D b, Matrix3D rv) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                rv.V[i][j] = a.V[i][j] + b.V[i][j];
            }
        }
    }

    public void OpSub(Matrix3D a) {

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                V[i][j] = V[i][j] - a.V[i][j];
            }
        }
    }

    public void OpSum(Matrix3D a) {

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                V[i][j] = V[i][j] + a.V[i][j];
            }
        }
    }

    /**
     * Element-wise, so rv may safely be the same object as a or b.
     */
    public static void OpSub(Matrix3D a, Matrix3D b, Matrix3D rv) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                rv.V[i][j] = a.V[i][j] - b.V[i][j];
            }
        }
    }

    public void OpSum(double dbl) {

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                V[i][j] = V[i][j] + dbl;
            }
        }
    }

    public static Matrix3D GetMatrix_skO(ArrayContainer3D vett, Matrix3D m) {
        m.V[0][0] = 0;
        m.V[0][1] = -vett.Data[2];
        m.V[0][2] = vett.Data[1];
        m.V[1][0] = vett.Data[2];
        m.V[1][1] = 0;
        m.V[1][2] = -vett.Data[0];
        m.V[2][0] = -vett.Data[1];
        m.V[2][1] = vett.Data[0];
        m.V[2][2] = 0;
        return m;
    }

    /**
     * rv must be a different object from a and b. Each rv entry is written while later entries
     * still read rows of a and columns of b, so aliasing would mix old and new values.
     */
    public static void OpMul(Matrix3D a, Matrix3D b, Matrix3D rv) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                rv.V[i][j] = a.V[i][0] * b.V[0][j] + a.V[i][1] * b.V[1][j] + a.V[i][2] * b.V[2][j];
            }
        }
    }

    public static ArrayContainer3D OpMul(Matrix3D a, ArrayContainer3D vett) {
        ArrayContainer3D rv = new ArrayContainer3D();

        for (int i = 0; i < 3; i++) {
            rv.Data[i] = a.V[i][0] * vett.Data[0] + a.V[i][1] * vett.Data[1] + a.V[i][2] * vett.Data[2];
        }
        return rv;
    }

    /**
     * rv must not be vett, because vett.Data is read again for rows 1 and 2 after rv.Data[0] is
     * written.
     */
    public static void OpMul(Matrix3D a, ArrayContainer3D vett, ArrayContainer3D rv) {
        for (int i = 0; i < 3; i++) {
            rv.Data[i] = a.V[i][0] * vett.Data[0] + a.V[i][1] * vett.Data[1] + a.V[i][2] * vett.Data[2];

        }

    }

    public static Matrix3D OpMul(Matrix3D a, Matrix3D b) {
        Matrix3D rv = new Matrix3D();

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                rv.V[i][j] = a.V[i][0] * b.V[0][j] + a.V[i][1] * b.V[1][j] + a.V[i][2] * b.V[2][j];
            }
        }

        return rv;
    }


    public static void OpMul(Matrix3D a, double dbl, Matrix3D rv) {
        rv.V[0][0] = a.V[0][0] * dbl;
        rv.V[0][1] = a.V[0][1] * dbl;
        rv.V[0][2] = a.V[0][2] * dbl;
        rv.V[1][0] = a.V[1][0] * dbl;
        rv.V[1][1] = a.V[1][1] * dbl;
        rv.V[1][2] = a.V[1][2] * dbl;
        rv.V[2][0] = a.V[2][0] * dbl;
        rv.V[2][1] = a.V[2][1] * dbl;
        rv.V[2][2] = a.V[2][2] * dbl;
    }

    public void OpMul(double dbl) {

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                V[i][j] = V[i][j] * dbl;
            }
        }
    }

    //static functions------------------------------------------------------------------------------------------------------------------------------------------------------------
    public static Matrix3D Rotation(Angle a, double alfa) {
        return Rotation(a, alfa, false);
    }

    /**
     * Starts from the identity and overwrites only the four entries of the plane being turned.
     * Without invertedRef these are counter-clockwise rotations; for example, Yaw_Z with π/2 maps
     * (1,0,0) to (0,1,0). invertedRef negates both sine terms, which equals a turn by −alfa.
     * Cosine and sine are rounded to float before storing, so entries carry about seven
     * significant digits.
     */
    public static Matrix3D Rotation(Angle a, double alfa, boolean invertedRef) {
        final Matrix3D m = GetMatrix_Eye();

        final float cosAlfa = (float) Math.cos(alfa);
        final float sinAlfa = (float) Math.sin(alfa);

        switch (a) {
            case Roll_X:
                m.V[1][1] = cosAlfa;
                m.V[2][1] = invertedRef ? -sinAlfa : sinAlfa;
                m.V[1][2] = invertedRef ? sinAlfa : -sinAlfa;
                m.V[2][2] = cosAlfa;
                break;
            case Pitch_Y:
                m.V[0][0] = cosAlfa;
                m.V[2][0] = invertedRef ? sinAlfa : -sinAlfa;
                m.V[0][2] = invertedRef ? -sinAlfa : sinAlfa;
                m.V[2][2] = cosAlfa;
                break;
            case Yaw_Z:
                m.V[0][0] = cosAlfa;
                m.V[1][0] = invertedRef ? -sinAlfa : sinAlfa;
                m.V[0][1] = invertedRef ? sinAlfa : -sinAlfa;
                m.V[1][1] = cosAlfa;
                break;
        }

        return m;
    }
}
