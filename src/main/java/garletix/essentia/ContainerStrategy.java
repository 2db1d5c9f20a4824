package garletix.essentia;

/** The ampoule's container-item strategy under the name that setup registers. */
public final class ContainerStrategy extends EssentiaAmpoule.Strategy {}
