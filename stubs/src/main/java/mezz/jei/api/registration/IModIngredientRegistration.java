// Stand-in for JEI's ingredient registration passed to plugins (nothing on it is called here).
package mezz.jei.api.registration;

public interface IModIngredientRegistration {}
