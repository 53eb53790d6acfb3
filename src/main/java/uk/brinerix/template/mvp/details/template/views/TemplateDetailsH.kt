package uk.brinerix.template.mvp.details.template.views

/**
 * The details template of the layout key details_page_H: laid out as template A.
 */
class TemplateDetailsH : TemplateDetailsA()
