package dk.telneto.model.persist;

import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePair;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;
import dk.telneto.model.Persister;
import dk.telneto.model.SeparatePersistable;
import dk.telneto.model.Util;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.LSException;
import org.xml.sax.SAXException;

/**
 * Save and load model as XML
 * <p>
 * In XML it will look like this:
 * <code><pre>
 * &lt;NamedModel class="..." X="Y"&gt;
 *   &lt;list&gt;
 *     &lt;Parent class="..." X="Y"&gt;
 *       &lt;list&gt;
 *         &lt;Child class="..." X="Y"&gt;
 *         &lt;/Child&gt;
 *       &lt;/list&gt;
 *     &lt;/Parent&gt;
 *   &lt;/list&gt;
 * &lt;/NamedModel&gt;
 * </pre></code>
 */
public class XmlPersister implements Persister {
    
    static {
        // JAXP's DocumentBuilderFactory.newInstance checks this system property first, so every
        // factory built here (and elsewhere in the JVM after this class is initialized) is Xerces,
        // which the Xerces-specific feature set in loadSmart relies on.
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
    }
    
    @Override
    public String getParams() {
        // This persister takes no parameters, so there is nothing to report and setParams ignores
        // its input.
        return "";
    }
    
    @Override
    public void setParams(String params) {
    }
    
    @SuppressWarnings("unchecked")
    private static void toDoc(Persistable p, Document doc, Node parent) {
        // The element name comes from getType, while the "class" attribute carries the Java class
        // that fromDoc will instantiate.
        Element elem = doc.createElement(p.getType());
        elem.setAttribute("class", p.getClass().getName());
        for(NameValuePair nvp : p.getAttributes()) {
            // Pairs are set after "class", and setAttribute overwrites, so a pair named "class"
            // would replace the class name written just before.
            elem.setAttribute(nvp.getName(), nvp.getValue());
        }
        // Each inner list gets its own "list" element, even an empty one, so the number and order
        // of lists survive a round trip through fromDoc.
        for(List<Persistable> list : p.getChildren()) {
            Element subElem = doc.createElement("list");
            for(Persistable c : list) {
                toDoc(c, doc, subElem);
            }
            elem.appendChild(subElem);
        }
        // On the first call the parent is the Document itself, which makes this element the
        // document root.
        parent.appendChild(elem);
    }
    
    @Override
    public void saveSmart(SeparatePersistable p, String store, String dirname) throws ModelException {
        try {
            String fileName = store.replace("*", dirname);
            
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            toDoc(p, doc, doc);
            
            OutputStream os = new FileOutputStream(fileName);
            try {
                OutputFormat format = new OutputFormat();
                format.setIndenting(true);
                // The very wide line width keeps long attribute lists from being wrapped by the
                // serializer.
                format.setLineWidth(10000);
                XMLSerializer serializer = new XMLSerializer(os, format);
                serializer.serialize(doc);
            } finally {
                // Closing in finally releases the file even when serialization throws.
                os.close();
            }
        } catch(IOException ex) {
            throw new ModelException("Exception creating XML:", ex);
        } catch(DOMException ex) {
            throw new ModelException("Exception creating XML:", ex);
        } catch(LSException ex) {
            throw new ModelException("Exception creating XML:", ex);
        } catch(ParserConfigurationException ex) {
            throw new ModelException("Exception creating XML:", ex);
        }
    }
    
    @Override
    public void saveSmart(SeparatePersistable p, String dirname) throws ModelException {
        // Uses the store held by the object itself as the file-name pattern.
        saveSmart(p, p.getStore(), dirname);
    }

    @Override
    public void save(SeparatePersistable p, String store) throws ModelException {
        // An empty dirname just removes any "*" from the given store.
        saveSmart(p, store, "");
    }

    @Override
    public void save(SeparatePersistable p) throws ModelException {
        // Combined with loadSmart storing the resolved file name, this writes the object back to
        // the file it was loaded from.
        saveSmart(p, "");
    }
    
    @SuppressWarnings("unchecked")
    private static Persistable fromDoc(Element elem) throws ModelException {
        try {
            String className = elem.getAttribute("class");
            // Passing false loads the class without running its static initializers; newInstance
            // below then needs a public no-argument constructor.
            Class<?> clz = Class.forName(className, false, XmlPersister.class.getClassLoader());
            if(!Persistable.class.isAssignableFrom(clz)) {
                throw new ModelException("Unexpected type found: " + className);
            }
            Persistable p = (Persistable)clz.newInstance();
            NameValuePairList attr = new NameValuePairList();
            NamedNodeMap attrs = elem.getAttributes();
            for(int i = 0; i < attrs.getLength(); i++) {
                Node an = attrs.item(i);
                // Every attribute is copied, including "class", so setAttributes also receives the
                // class name.
                attr.put(an.getNodeName(), an.getNodeValue());
            }
            p.setAttributes(attr);
            List<List<Persistable>> children = new ArrayList<List<Persistable>>();
            NodeList childNodes = elem.getChildNodes();
            for(int i = 0; i < childNodes.getLength(); i++) {
                // Only element children count, which skips the whitespace text nodes that indented
                // output adds. Each element child is treated as a list whatever its name, so
                // <Parent><list><Child/></list><list/></Parent> gives children [[Child], []].
                if(childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    List<Persistable> cList = new ArrayList<Persistable>();
                    NodeList subChildNodes = childNodes.item(i).getChildNodes();
                    for(int j = 0; j < subChildNodes.getLength(); j++) {
                        if(subChildNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            cList.add(fromDoc((Element)(subChildNodes.item(j))));
                        }
                    }
                    children.add(cList);
                }
            }
            p.setChildren(children);
            return p;
        } catch(ClassNotFoundException ex) {
            throw new ModelException("Exception loading model class:", ex);
        } catch(InstantiationException ex) {
            throw new ModelException("Exception loading model class:", ex);
        } catch(IllegalAccessException ex) {
            throw new ModelException("Exception loading model class:", ex);
        }
    } 

    @Override
    public SeparatePersistable loadSmart(String store, Class<? extends SeparatePersistable> cls, String dirname) throws ModelException {
        try {
            String fileName = store.replace("*", dirname);

            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // no DOCTYPE, so no external entities get resolved
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            InputStream is = new FileInputStream(fileName);
            Document doc;
            try {
                doc = docBuilder.parse(is);
            } finally {
                // The stream is closed before the tree is converted, whether or not parsing
                // succeeded.
                is.close();
            }
            SeparatePersistable p = (SeparatePersistable)fromDoc(doc.getDocumentElement());
            // Records the resolved path rather than the pattern, so a later save writes to this
            // same file.
            p.setStore(fileName);
            // The type check runs after the whole tree has been built; a root of the wrong class
            // gives a ModelException naming the store.
            if(!cls.isAssignableFrom(p.getClass())) {
                throw new ModelException("Unexpected type found in " + store);
            }
            return p;
        } catch(IOException ex) {
            throw new ModelException("Exception parsing XML:", ex);
        } catch(ParserConfigurationException ex) {
            throw new ModelException("Exception parsing XML:", ex);
        } catch(SAXException ex) {
            throw new ModelException("Exception parsing XML:", ex);
        }
    }
    
    @Override
    public SeparatePersistable load(String store, Class<? extends SeparatePersistable> cls) throws ModelException {
        return loadSmart(store, cls, "");
    }
    
    private JFileChooser createFileChooser(String storeBase, final String extension, String store) {
        JFileChooser fc = new JFileChooser(storeBase);
        // When a store is given, the chooser starts with it preselected, resolved against
        // storeBase.
        if(store != null) {
            fc.setSelectedFile(new File(Util.combinePath(storeBase, store)));
        }
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories stay visible so the user can navigate; for extension "xml", files
                // ending in ".xml" are shown and described as "XML files".
                return f.isDirectory() || f.getName().endsWith("." + extension);
            }
            @Override
            public String getDescription() {
                return extension.toUpperCase() + " files";
            }
        });
        return fc;
    }
    
    @Override
    public String promptLoad(Component c, String storeBase, String extension, String store) {
        JFileChooser fc = createFileChooser(storeBase, extension, store);
        if(fc.showOpenDialog(c) == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // Returns the chosen file as typed or picked, with no extension appended; cancelling
            // yields null.
            return file.getAbsolutePath();
        }
        return null;
    }

    @Override
    public String promptSave(Component c, String storeBase, String extension, String store) {
        JFileChooser fc = createFileChooser(storeBase, extension, store);
        if(fc.showSaveDialog(c) == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // Same contract as promptLoad, but it uses the save dialog.
            return file.getAbsolutePath();
        }
        return null;
    }
    
}
