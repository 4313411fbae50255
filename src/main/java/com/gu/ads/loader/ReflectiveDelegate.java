/*
 * Wraps a Translator created from a class name and forwards all three methods to it; with no
 * delegate, matches returns false and both translate methods return the input unchanged.
 */
package com.gu.ads.loader;

public final class ReflectiveDelegate implements Translator {
    private Translator delegate;

    /**
     * The class must have an accessible no-argument constructor. A missing class, failed
     * instantiation or access failure becomes IllegalArgumentException, and a class that is not a
     * Translator throws ClassCastException at the cast.
     */
    private ReflectiveDelegate(String className) {
        try {
            delegate = (Translator) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(className);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    @Override
    public boolean matches(String variable, String secureKey) {
        return delegate != null && delegate.matches(variable, secureKey);
    }

    @Override
    public String translate(String variable, String secureKey) {
        return (delegate != null) ? delegate.translate(variable, secureKey) : variable;
    }

    @Override
    public String translateOrDefault(String variable, String secureKey) {
        return (delegate != null) ? delegate.translateOrDefault(variable, secureKey) : variable;
    }
}
