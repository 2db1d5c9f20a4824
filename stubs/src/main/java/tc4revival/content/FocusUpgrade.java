// Stand-in for the magic mod's focus upgrade: one upgrade a focus may offer at a rank.
package tc4revival.content;

public record FocusUpgrade(String id) {}
