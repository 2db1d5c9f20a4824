// Stand-in for the magic mod's essentia transport (tube) marker.
package tc4revival.content;

public interface EssentiaTransport {}
