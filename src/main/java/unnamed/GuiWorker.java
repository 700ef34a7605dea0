package unnamed;

public class GuiWorker {
}
