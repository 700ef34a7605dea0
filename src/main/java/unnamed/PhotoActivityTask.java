package unnamed;

public class PhotoActivityTask {
    public PhotoActivityTask(int arg0, PhotoActivity arg1) {
    }
}
