package unnamed;

public class CascadingMenu {
    public Object handler;
    public ArrayList shownMenus;
}
