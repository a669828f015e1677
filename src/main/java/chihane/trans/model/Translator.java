/*
 * Contract for a translation source, in which each direction returns an Observable of Translation
 * results for the given text.
 */
package chihane.trans.model;

import chihane.trans.entity.Translation;

import io.reactivex.Observable;

/**
 * Translation source.
 */
public interface Translator {

    Observable<Translation> cn2En(String origin);

    Observable<Translation> en2Cn(String origin);
}
