// Stand-in for JEI's ingredient registration handed to plugins.
package mezz.jei.api.registration;

public interface IModIngredientRegistration {}
