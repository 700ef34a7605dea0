package unnamed;

public class RoomQuery {
}
