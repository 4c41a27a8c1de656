package com.sydetec.imageloader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The JVM's SAX parser, namespace-aware as Android's is by default (androidsvg reads the local
 * names of elements, which the JVM's parser leaves empty otherwise). Tests install it with
 * {@link #install()}.
 */
public class AndroidSaxParserFactory extends SAXParserFactory {
    private final SAXParserFactory delegate = SAXParserFactory.newDefaultInstance();

    public static void install() {
        System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
    }

    public AndroidSaxParserFactory() {
        delegate.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return delegate.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        delegate.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return delegate.getFeature(name);
    }
}
