paramUrl: ${page.paramUrl}
