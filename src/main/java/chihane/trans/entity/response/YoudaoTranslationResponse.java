package chihane.trans.entity.response;

import java.util.List;

/**
 * Response of the Youdao open API, as parsed by Gson.
 */
public class YoudaoTranslationResponse {
    public String query;
    public List<String> translation;
    /**
     * Absent when the service sends no dictionary explains; the tests then expect the plain
     * translation list to stand in.
     */
    public Basic basic;

    public static class Basic {
        public List<String> explains;
    }
}
