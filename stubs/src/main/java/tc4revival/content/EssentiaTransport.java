// Stand-in for the magic mod's essentia transport marker: block entities (tubes) that pass essentia on rather than store it.
package tc4revival.content;

public interface EssentiaTransport {}
