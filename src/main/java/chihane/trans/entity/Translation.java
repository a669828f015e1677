package chihane.trans.entity;

import java.util.List;

/**
 * Single translation result object.
 */
public class Translation {
    /**
     * Set from the lookup text; source is filled in later by BaseTranslator.attachSourceName.
     */
    public String origin;
    public List<String> translation;
    public String source;
}
