package shared.core.gdx.service;

/**
 * The app-wide services of the framework: the content bundles, the event bus, the modules' purchases
 * and downloads, and the payment. The launcher fills them in at start; the screens use them.
 */
public class Services {

    public static final Bundles bundles = new Bundles();

    public static final EventBus eventBus = new EventBus();

    public static final Modules moduleManager = new Modules();

    public static final Downloads downloads = new Downloads();

    /** Set up by the launcher's setupPayment; until then nothing can be paid. */
    public static Payment payment;
}
