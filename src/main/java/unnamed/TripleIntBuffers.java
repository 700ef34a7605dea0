package unnamed;

public final class TripleIntBuffers {
    public final int[] first;
    public final int[] second;
    public final int[] third;

    /**
     * Kind 1 gives three zero-filled 16-slot arrays. Any other value gives three 10-slot arrays.
     */
    public TripleIntBuffers(int i) {
        switch (i) {
            case 1:
                this.first = new int[16];
                this.second = new int[16];
                this.third = new int[16];
                return;
            default:
                this.first = new int[10];
                this.second = new int[10];
                this.third = new int[10];
                return;
        }
    }
}
