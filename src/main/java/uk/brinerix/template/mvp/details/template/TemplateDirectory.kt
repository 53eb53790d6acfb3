/*
 * Maps template keys to the fully qualified class names of the details views. initTemplate fills a
 * shared static table, and searchTemplate reads it. A lookup before initialisation, or with an
 * unknown or null key, returns the TemplateDetailsA class name instead of failing.
 */
package uk.brinerix.template.mvp.details.template

import uk.brinerix.template.mvp.details.template.views.TemplateDetails
import uk.brinerix.template.mvp.details.template.views.TemplateDetailsA
import uk.brinerix.template.mvp.details.template.views.TemplateDetailsF
import uk.brinerix.template.mvp.details.template.views.TemplateDetailsG
import uk.brinerix.template.mvp.details.template.views.TemplateDetailsH

class TemplateDirectory {

    companion object {

        /**
         * This key maps to TemplateDetails, which is not the fallback class that searchTemplate
         * returns for misses.
         */
        private val templateKeyDef = "details_page"
        private val templateKeyA = "details_page_A"
        private val templateKeyF = "details_page_F"
        private val templateKeyG = "details_page_G"
        private val templateKeyH = "details_page_H"

        /**
         * Stays null until initTemplate runs; each call to initTemplate replaces the whole table.
         */
        private var directoryTable: HashMap<String?, String>? = null

        /**
         * Must run before searchTemplate, otherwise every lookup takes the fallback path.
         */
        fun initTemplate() {
            directoryTable = hashMapOf(Pair(templateKeyA, TemplateDetailsA::class.java.name),
                                        Pair(templateKeyF, TemplateDetailsF::class.java.name),
                                        Pair(templateKeyG, TemplateDetailsG::class.java.name),
                                        Pair(templateKeyH, TemplateDetailsH::class.java.name),
                                        Pair(templateKeyDef, TemplateDetails::class.java.name))
        }

        // Falls back to TemplateDetailsA when the key is unknown or the table was not initialised
        fun searchTemplate(key: String?): String {
            // A null key is a valid lookup because the map's key type is nullable; an
            // uninitialised table also yields null here.
            var result: String? = directoryTable?.get(key)

            if (result == null) {
                println(" **** Error : no class found the given key  **** $key /n so loading default template")
                result = TemplateDetailsA::class.java.name
            }
            // Cannot be null at this point, because a miss has already been replaced by the
            // fallback name.
            return result!!
        }
    }

}
