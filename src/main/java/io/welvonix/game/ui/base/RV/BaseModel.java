/*
 * Serializable base type for the items the adapter's insert methods accept.
 */
package io.welvonix.game.ui.base.RV;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
