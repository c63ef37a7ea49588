package app.network;

/**
 * Stand-in for the Phenix image library's global configuration step (Phenix is served by no
 * registry); the Phenix stand-in has no further settings, so there is nothing to apply.
 */
public class PhenixConfig {

    public static void apply() {
    }
}
