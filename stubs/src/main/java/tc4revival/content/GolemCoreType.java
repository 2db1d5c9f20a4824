// Stand-in for the magic mod's golem cores: the job a golem does.
package tc4revival.content;

public enum GolemCoreType { GATHER, FILL, LIQUID, ESSENTIA }
