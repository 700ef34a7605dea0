package unnamed;

public interface ICallback {
    public void onCallback(int arg0, String arg1) {}
}
