package unnamed;

/**
 * The live preview.
 */
public class PreviewUseCase extends UseCase {
}
